package http;

/**
 * Holds the HTTP client settings; RequestHelper reads the timeout (seconds) for each call.
 */
public class ApiClient {
    public static long timeoutSeconds = 30;
}
