/*
 * Keeps game-wide settings as public static, non-final fields, so any class can reassign them and
 * the change is seen everywhere at once.
 */
package org.braretro.sandfall.game.utils;

/**
 * Constants shared by the game. The stage keys, leaderboard ids, preference keys and class names
 * are kept in their encrypted form, and here they hold no value.
 */
public final class AnswerTypes {
	/** what AnswerTextView draws: the verdict, the name with its country, or the name alone */
	public enum AnswerKind {
		/**
		 * Declaration order fixes each constant's ordinal, so reordering changes ordinal() and the
		 * order of values().
		 */
		GOOD_OR_BAD_ANSWER, NAME_OF_IMAGE_WITH_PLACE, NAME_OF_IMAGE_WITHOUT_PLACE
	}

	/** the slots of the four answer buttons: row 1 left and right, then row 2 left and right */
	public static int[] LAYOUT3_2 = { 0, 1, 2, 3 };

	public static boolean allowTestDevices = false;
	public static boolean keepAnswers = true;

	public static String encodedKey = "";
	public static String encryptedScoreKey = "";
	public static String reflectionClassName = "";
	public static String reflectionParamClassName = "";

	public static String stageKey1 = "", stageKey2 = "", stageKey3 = "", stageKey4 = "",
			stageKey5 = "", stageKey6 = "", stageKey7 = "", stageKey8 = "";
	public static String leaderboardId1 = "", leaderboardId2 = "", leaderboardId3 = "",
			leaderboardId4 = "", leaderboardId5 = "", leaderboardId6 = "", leaderboardId7 = "",
			leaderboardId8 = "";

	/**
	 * The strings above start as empty strings, but test1 to test21 start as null, so code reading
	 * them must allow for null.
	 */
	public static String test1, test2, test3, test4, test5, test6, test7, test8, test9, test10,
			test11, test13, test14, test15, test16, test17, test18, test19, test20, test21;
}
