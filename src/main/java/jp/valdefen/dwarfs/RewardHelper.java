package jp.valdefen.dwarfs;

/**
 * Interstitial reward flag that Unity reads and sets through AppHelper.
 */
public class RewardHelper {
	/**
	 * Starts false in every process; nothing here stores it.
	 */
	private static boolean interstitialRewardEnable = false;

	public static boolean getInterstitialRewardEnable() {
		return interstitialRewardEnable;
	}

	public static void setInterstitialRewardEnable(boolean flag) {
		interstitialRewardEnable = flag;
	}
}
