/*
 * Holds the two unlock prices as public static fields, so any code can read them or change them at
 * run time.
 */
package studio.norvavel.iPokerSolitaire.free.poker;

/**
 * Prices of the prize exchange, in score points. A finished game adds 1 to 3 stars to
 * mainProgram's gCurrentScore; unlocking a locked card look subtracts its price from it.
 */
public class GameRule {

	/** Price of one locked card type, card style or number face. */
	public static int gGeneralUnlockScore = 10;

	/** Price of the custom-picture card type (the player's own pictures). */
	public static int gDefinePictureUnlockScore = 30;

	private GameRule() {
	}
}
