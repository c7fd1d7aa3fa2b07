/*
 * Runs submitted tasks one after another on a thread pool: addTask wraps each task and queues it
 * in pendingTasks, and scheduleNext hands the head of that queue to the executor. Each wrapper
 * calls scheduleNext when its task ends, so the next task is submitted only after the previous one
 * finishes. currentTask is null exactly when nothing is running.
 */
package printer;

import java.util.ArrayDeque;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {
    // cpu的核数
    public final static int cpuCount = Runtime.getRuntime().availableProcessors();
    // 最大可用的线程数是 2 * CPU核数 + 1
    public final static int maxPoolSize = cpuCount * 2 + 1;
    //核心线程数是 CPU核数 + 1
    public final static int corePoolSize = cpuCount + 1;

    public ThreadPoolExecutor executor;
    public BlockingQueue<Runnable> taskQueue;
    public ArrayDeque<Runnable> pendingTasks;

    public ThreadFactory threadFactory;

    public Runnable currentTask;

    public static ThreadPoolManager instance;

    public ThreadPoolManager() {
        // With 4 cores the pool has 5 core threads and 9 at most, and this queue holds 5 tasks.
        taskQueue = new ArrayBlockingQueue<>(corePoolSize);
        pendingTasks = new ArrayDeque<>();
        // 设置额外线程的参数
        threadFactory = new NamedThreadFactory("ThreadPool");
        executor = new ThreadPoolExecutor(corePoolSize,
                maxPoolSize,
                1,
                TimeUnit.SECONDS,
                taskQueue,
                threadFactory);

    }

    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            instance = new ThreadPoolManager();
        }
        return instance;
    }

    public synchronized void addTask(final Runnable task) {
        if (task != null) {
            pendingTasks.offer(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The finally below still schedules the next task when this one throws, so
                        // one failure does not stall the chain.
                        task.run();
                    } finally {
                        //下一条任务
                        scheduleNext();
                    }
                }
            });
            //加入队列，无任务时直接执行
            if (currentTask == null) {
                // Only the first task after an idle period starts the chain; later tasks wait for
                // the running task's wrapper to call scheduleNext.
                scheduleNext();
            }
        } else {
            throw new NullPointerException("addTask(Runnable runnable)传入参数为空");
        }
    }


    /**
     * 任务执行完成时回调
     */
    public final synchronized void scheduleNext() {
        /*
         * 当任务执行完成后获取下一个任务并提交线程池执行
         */
        currentTask = pendingTasks.poll();
        if (currentTask != null) {//提交任务执行
            executor.execute(currentTask);
        }
    }

}
