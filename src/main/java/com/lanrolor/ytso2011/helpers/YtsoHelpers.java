/*
 * Translates YtsoCategory values into display labels and drawable resource ids through two
 * switches over the same 27 constants, so adding a category means adding a case to both. A value
 * with no matching case gives null from either method. The three string constants are Intent extra
 * keys, and sender and receiver must use the same key for an extra to be found.
 */
package com.lanrolor.ytso2011.helpers;

import com.lanrolor.model.enums.YtsoCategory;
import com.lanrolor.ytso2011.R;

public class YtsoHelpers {

    /**
     * Key under which a category travels in an Intent extra; changing the string breaks lookups by
     * any code still using the old literal.
     */
    public static final String INTENT_EXTRA_YTSO_CATEGORY = "YtsoCategory";
    public static final String INTENT_EXTRA_ITEM_ID = "itemId";
    public static final String INTENT_EXTRA_IMAGE_RESOURCE = "imageResource";

    /**
     * Returns the label for the category, adding spaces or full names where the enum constant is
     * camel case or shortened; for example, EnglishHorn gives "English Horn".
     */
    public static String ytsoCategoryDisplayString(YtsoCategory instr) {
        // Stays null if no case below matches, and that null is returned.
        String instrName = null;
        // Switching on a null category throws NullPointerException before any case is tested, so
        // callers must pass a non-null value.
        switch(instr){
            case Violin:
                instrName = "Violin";
                break;
            case Viola:
                instrName = "Viola";
                break;
            case Cello:
                instrName = "Cello";
                break;
            case Bass:
                instrName = "Bass";
                break;
            case Flute:
                instrName = "Flute";
                break;
            case Piccolo:
                instrName = "Piccolo";
                break;
            case Oboe:
                instrName = "Oboe";
                break;
            case EnglishHorn:
                instrName = "English Horn";
                break;
            case Clarinet:
                instrName = "Clarinet";
                break;
            case EbClarinet:
                instrName = "Eb Clarinet";
                break;
            case BassClarinet:
                instrName = "Bass Clarinet";
                break;
            case Bassoon:
                instrName = "Bassoon";
                break;
            case Contrabassoon:
                instrName = "Contrabassoon";
                break;
            case Horn:
                instrName = "Horn";
                break;
            case Trumpet:
                instrName = "Trumpet";
                break;
            case Trombone:
                instrName = "Trombone";
                break;
            case BassTrombone:
                instrName = "Bass Trombone";
                break;
            case Tuba:
                instrName = "Tuba";
                break;
            case Timpani:
                instrName = "Timpani";
                break;
            case Percussion:
                instrName = "Percussion";
                break;
            case Piano:
                instrName = "Piano";
                break;
            case Harp:
                instrName = "Harp";
                break;
            case Lyrical:
                instrName = "Lyrical";
                break;
            case Rhythmic:
                instrName = "Rhythmic";
                break;
            // Orchestra categories map to full orchestra names rather than the constant text; for
            // example, BerlinPhil gives "Berlin Philharmoniker".
            case LondonSymphony:
                instrName = "London Symphony Orchestra";
                break;
            case BerlinPhil:
                instrName = "Berlin Philharmoniker";
                break;
            case SydneySymphony:
                instrName = "Sydney Symphony";
                break;
        }
        // A null here means the category had no case above.
        return instrName;
    }

    /**
     * Returns the drawable resource id for the category as an Integer, so an unmatched category
     * can yield null; unboxing that null into an int throws NullPointerException.
     */
    public static Integer ytsoCategoryImage(YtsoCategory instr) {
        // This null default plays the same role as in the label method.
        Integer imageResource = null;
        // The same null-argument rule applies: a null category throws here.
        switch(instr){
            case Violin:
                imageResource = R.drawable.ic_instr_violin;
                break;
            case Viola:
                imageResource = R.drawable.ic_instr_viola;
                break;
            case Cello:
                imageResource = R.drawable.ic_instr_cello;
                break;
            case Bass:
                imageResource = R.drawable.ic_instr_bass;
                break;
            case Flute:
                imageResource = R.drawable.ic_instr_flute;
                break;
            case Piccolo:
                imageResource = R.drawable.ic_instr_piccolo;
                break;
            case Oboe:
                imageResource = R.drawable.ic_instr_oboe;
                break;
            case EnglishHorn:
                imageResource = R.drawable.ic_instr_englishhorn;
                break;
            case Clarinet:
                imageResource = R.drawable.ic_instr_clarinet;
                break;
            case EbClarinet:
                imageResource = R.drawable.ic_instr_ebclarinet;
                break;
            case BassClarinet:
                imageResource = R.drawable.ic_instr_bassclarinet;
                break;
            case Bassoon:
                imageResource = R.drawable.ic_instr_bassoon;
                break;
            case Contrabassoon:
                imageResource = R.drawable.ic_instr_contrabassoon;
                break;
            case Horn:
                imageResource = R.drawable.ic_instr_horn;
                break;
            case Trumpet:
                imageResource = R.drawable.ic_instr_trumpet;
                break;
            case Trombone:
                imageResource = R.drawable.ic_instr_trombone;
                break;
            case BassTrombone:
                imageResource = R.drawable.ic_instr_basstrombone;
                break;
            case Tuba:
                imageResource = R.drawable.ic_instr_tuba;
                break;
            case Timpani:
                imageResource = R.drawable.ic_instr_timpani;
                break;
            case Percussion:
                imageResource = R.drawable.ic_instr_percussion;
                break;
            case Piano:
                imageResource = R.drawable.ic_instr_piano;
                break;
            case Harp:
                imageResource = R.drawable.ic_instr_harp;
                break;
            // Drawable names do not always follow the constant name: Lyrical uses ic_instr_lyric
            // and Rhythmic uses ic_instr_rythmic, so renaming a drawable means editing these
            // cases.
            case Lyrical:
                imageResource = R.drawable.ic_instr_lyric;
                break;
            case Rhythmic:
                imageResource = R.drawable.ic_instr_rythmic;
                break;
            // Orchestra categories use ic_category_ drawables instead of the ic_instr_ ones above.
            case LondonSymphony:
                imageResource = R.drawable.ic_category_london;
                break;
            case BerlinPhil:
                imageResource = R.drawable.ic_category_berlin;
                break;
            case SydneySymphony:
                imageResource = R.drawable.ic_category_sydney;
                break;
        }
        // Gives the caller an id from the generated R class, or null.
        return imageResource;
    }
}
