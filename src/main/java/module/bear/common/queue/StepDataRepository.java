package module.bear.common.queue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.database.DatabaseManager;
import app.database.dao.DailyDao;
import app.database.entity.StepRecord;

/**
 * Reads and writes the step records kept in the Room database on one thread off the main thread,
 * and answers on the main thread.
 */
public class StepDataRepository {
    private static volatile StepDataRepository instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService dbExecutor = Executors.newSingleThreadExecutor();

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
        dbExecutor.execute(new Runnable() {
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
        });
    }

    /**
     * Keeps step as the count of the day that starts at dayStart (ms): the day's row is made on
     * its first count and updated after.
     */
    public void saveStep(final long dayStart, final int step) {
        dbExecutor.execute(new Runnable() {
            @Override
            public void run() {
                DailyDao dao = DatabaseManager.getInstance(context).getStepDao();
                StepRecord record = dao.findStepByDate(dayStart);
                if (record == null) {
                    record = new StepRecord();
                    record.date = dayStart;
                    record.step = step;
                    dao.insertStep(record);
                } else {
                    record.step = step;
                    dao.updateStep(record);
                }
            }
        });
    }
}
