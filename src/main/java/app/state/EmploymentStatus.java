package app.state;

/**
 * Marks a stored value as absent, already handed to its processor, or still waiting for delivery.
 */
public enum EmploymentStatus {
    NO_DATA,
    EMPLOYED,
    UNEMPLOYED
}
