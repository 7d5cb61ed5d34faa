package consent;

/**
 * An error that the consent SDK reports while it updates the consent information or loads its
 * form.
 */
public class ConsentError {

    private final String message;

    public ConsentError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
