package um.model;

/**
 * One bonus offer, or the footer when only its content is set.
 */
public class BonusModel {
    private String title;
    private String content;
    private String callToAction;

    public BonusModel(String title, String content, String callToAction) {
        this.title = title;
        this.content = content;
        this.callToAction = callToAction;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCallToAction() {
        return callToAction;
    }
}
