package um.model;

/**
 * The user's status as the status server sends it; the field names are those of its JSON. Each
 * enable flag tells whether that bonus may still be claimed.
 */
public class UserStatusModel {
    private boolean enable_facebook_share;
    private boolean enable_feedback_bonus;
    private boolean enable_rate;
    private int signed_days;

    public boolean isEnable_facebook_share() {
        return enable_facebook_share;
    }

    public boolean isEnable_feedback_bonus() {
        return enable_feedback_bonus;
    }

    public boolean isEnable_rate() {
        return enable_rate;
    }

    public int getSigned_days() {
        return signed_days;
    }
}
