package ir.fenbeza.hospital;

/**
 * A unit of work run through a UseCaseScheduler; its answer reaches a UseCaseCallback.
 */
public abstract class UseCase {

    /**
     * Data a use case answers with.
     */
    public interface ResponseValue {
    }

    /**
     * Receives a use case's answer of type R.
     */
    public interface UseCaseCallback<R> {
    }
}
