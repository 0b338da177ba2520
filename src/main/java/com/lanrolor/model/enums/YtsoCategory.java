/*
 * Enumerates categories, each with an integer code from 1 to 27 that follows declaration order.
 */
package com.lanrolor.model.enums;

public enum YtsoCategory {

	Violin(1),
	Viola(2),
	Cello(3),
	Bass(4),
	Flute(5),
	Piccolo(6),
	Oboe(7),
	EnglishHorn(8),
	Clarinet(9),
	EbClarinet(10),
	BassClarinet(11),
	Bassoon(12),
	Contrabassoon(13),
	Horn(14),
	Trumpet(15),
	Trombone(16),
	BassTrombone(17),
	Tuba(18),
	Timpani(19),
	Percussion(20),
	Piano(21),
	Harp(22),
    Lyrical(23),
    Rhythmic(24),
	LondonSymphony(25),
	BerlinPhil(26),
	SydneySymphony(27);

	private final Integer value;

	YtsoCategory(Integer value) {
		this.value = value;
	}

	public Integer Value() {
		return value;
	}

	/**
	 * Linear scan comparing each boxed code with the argument; convert(25) returns LondonSymphony,
	 * and any value outside 1 to 27 returns null.
	 */
	public static YtsoCategory convert(int value) {
		for (YtsoCategory i : values())
			if (i.Value().equals(value))
				return i;
		return null;
	}
	
}
