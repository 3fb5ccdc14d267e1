package module.bear.common.queue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.database.DatabaseManager;
import app.database.entity.StepRecord;

/**
 * Reads the step records kept in the Room database off the main thread and answers on it.
 */
public class StepDataRepository {
    private static volatile StepDataRepository instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface StepQueryCallback {
        void onSuccess(StepRecord stepRecord);

        void onFailed(String msg);
    }

    private StepDataRepository(Context context) {
        this.context = context.getApplicationContext();
    }

    public static StepDataRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (StepDataRepository.class) {
                if (instance == null) {
                    instance = new StepDataRepository(context);
                }
            }
        }
        return instance;
    }

    /**
     * Looks up the record of the day that starts at dayStart (ms). A day without a record answers
     * a record with 0 steps.
     */
    public void queryStep(final long dayStart, final StepQueryCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                StepRecord record = null;
                String error = null;
                try {
                    record = DatabaseManager.getInstance(context).getStepDao().findStepByDate(dayStart);
                    if (record == null) {
                        record = new StepRecord();
                        record.date = dayStart;
                    }
                } catch (Exception e) {
                    error = String.valueOf(e.getMessage());
                }
                final StepRecord result = record;
                final String msg = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (msg == null) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFailed(msg);
                        }
                    }
                });
            }
        }).start();
    }
}
