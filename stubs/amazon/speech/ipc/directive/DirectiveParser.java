package amazon.speech.ipc.directive;

import android.content.Intent;

/**
 * Stand-in for the speech SDK's directive parser: reads the directive that the speech service puts
 * in a broadcast's extras.
 */
public final class DirectiveParser {
    public static final String EXTRA_DIRECTIVE_NAME = "amazon.speech.ipc.directive.NAME";
    public static final String EXTRA_DIRECTIVE_PAYLOAD = "amazon.speech.ipc.directive.PAYLOAD";

    private DirectiveParser() {
    }

    /**
     * @throws IllegalArgumentException when the intent carries no directive
     */
    public static Directive parse(Intent intent) {
        String name = intent.getStringExtra(EXTRA_DIRECTIVE_NAME);
        String payload = intent.getStringExtra(EXTRA_DIRECTIVE_PAYLOAD);
        if (name == null || payload == null) {
            throw new IllegalArgumentException("Intent " + intent.getAction() + " carries no directive");
        }
        return new Directive(name, payload);
    }
}
