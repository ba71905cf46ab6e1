package amazon.speech.ipc.directive;

/**
 * Stand-in for the speech SDK's directive: the name and JSON payload that the speech service sends
 * in a broadcast.
 */
public class Directive {
    private final String name;
    private final String payload;

    public Directive(String name, String payload) {
        this.name = name;
        this.payload = payload;
    }

    public String getName() {
        return name;
    }

    public String getPayload() {
        return payload;
    }
}
