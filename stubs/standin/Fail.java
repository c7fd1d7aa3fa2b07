// Stand-in back end (see BackendServer): a refused request; its message goes into the
// {"success":false,"message":...} envelope.
package standin;

final class Fail extends RuntimeException {
    final int code;

    Fail(String message) {
        this(message, 0);
    }

    Fail(String message, int code) {
        super(message);
        this.code = code;
    }
}
