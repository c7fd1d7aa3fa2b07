package app.state;

public enum Side {
    LEFT,
    RIGHT
}
