package com.pelrevio.android.corelibrary;

/**
 * Build-wide constants read by the share, store-link and subject-prefix logic.
 */
public class BaseConstants {

	/******************* THESE VARS SHOULD BE SET/RESET BY EACH DEVELOPER **************************************/
	
		/**
		 * @value Developer should assign the appropriate enum based on next releases target platform
		 */
		public static final Enums.AppTypeEnum mAppTypeEnum = Enums.AppTypeEnum.GOOGLE;
	
	/*******************************************************************************************************************/	

		
	/******************* GENERAL CONSTANTS **********************************************************************************/	
		
		//Dialog Prefs
		public static final String dialogSelectedIndex= "selectedIndex";
	
	/*********************************************************************************************************************/	

	
}
