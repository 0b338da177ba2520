package com.lanrolor.ytso2011;

public final class Manifest {
	/**
	 * C2DM requires this name to be the app package plus ".permission.C2D_MESSAGE".
	 */
	public static final class permission {
		/**
		 * This permission is to cover c2dm.
		 */
		public static final String C2D_MESSAGE="com.lanrolor.ytso2011.permission.C2D_MESSAGE";
	}
}
