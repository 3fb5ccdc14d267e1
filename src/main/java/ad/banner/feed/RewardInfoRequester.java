/*
 * Passes a bonus request for an id and slot to the shared AppApi and relays its string reply or
 * error message to one caller callback. The singleton holds no other state, so every call is
 * independent.
 */
package ad.banner.feed;

/**
 * Fetches the reward information of a bonus item (the decrypted reply of /bonus) for the reward
 * dialogs.
 */
public class RewardInfoRequester {
    private static RewardInfoRequester instance;

    /**
     * Lazily creates the single instance; synchronized so two first calls cannot build two.
     */
    public static synchronized RewardInfoRequester getInstance() {
        if (instance == null) {
            instance = new RewardInfoRequester();
        }
        return instance;
    }

    /**
     * Forwards both outcomes unchanged. A null callback is allowed: the request is still sent and
     * its result is dropped.
     */
    public void requestRewardInfo(String id, String slot, final RewardInfoCallback callback) {
        AppApi.getInstance().requestBonus(id, slot, new AppApi.StringCallback() {
            @Override
            public void onSuccess(String data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                if (callback != null) {
                    callback.onFailed(errorMsg);
                }
            }
        });
    }

    public interface RewardInfoCallback {
        void onSuccess(String data);

        void onFailed(String message);
    }
}
