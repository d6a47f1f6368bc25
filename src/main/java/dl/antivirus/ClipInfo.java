package dl.antivirus;

/** Clipboard content found by the privacy scan. */
public class ClipInfo {
    private final String content;

    public ClipInfo(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
