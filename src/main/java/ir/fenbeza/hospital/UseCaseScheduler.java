/*
 * Scheduler contract: execute runs a Runnable, while notifyResponse passes a typed response and
 * onError signals failure to a UseCase callback.
 */
package ir.fenbeza.hospital;

public interface UseCaseScheduler {

    void execute(Runnable runnable);

    <V extends UseCase.ResponseValue> void notifyResponse(final V response, final UseCase.UseCaseCallback<V> useCaseCallback);

    <V extends UseCase.ResponseValue> void onError(final UseCase.UseCaseCallback<V> useCaseCallback);

}
