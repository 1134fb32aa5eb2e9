package app.exception;

public final class NoStackException extends Throwable {

    // No stack trace is captured for this throwable.
    @Override
    public final Throwable fillInStackTrace() {
        return this;
    }

    public NoStackException(String msg) {
        super(msg);
    }
}
