package org.xutils.common;

/**
 * Stand-in for xUtils 3's Callback: the callbacks of a request, delivered on the main thread,
 * and the handle that cancels it.
 */
public interface Callback {

    interface CommonCallback<ResultType> extends Callback {

        void onSuccess(ResultType result);

        /** isOnCallback is true when the error was thrown by onSuccess itself. */
        void onError(Throwable ex, boolean isOnCallback);

        void onCancelled(CancelledException cex);

        /** Called last, after onSuccess, onError or onCancelled. */
        void onFinished();
    }

    interface ProgressCallback<ResultType> extends CommonCallback<ResultType> {

        /** The request is queued. */
        void onWaiting();

        /** The request is being sent. */
        void onStarted();

        /** Bytes received so far of total (-1 when unknown); isDownloading is true for the response. */
        void onLoading(long total, long current, boolean isDownloading);
    }

    /**
     * xUtils 3's Cancelable also declares isCancelled, which this lacks.
     */
    interface Cancelable {

        void cancel();
    }

    class CancelledException extends RuntimeException {

        public CancelledException(String detailMessage) {
            super(detailMessage);
        }
    }
}
