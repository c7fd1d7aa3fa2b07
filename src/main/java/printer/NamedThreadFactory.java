/*
 * Creates unstarted threads named from a prefix and a counter starting at 1, so prefix
 * "ThreadPool" gives "ThreadFactoryBuilder_ThreadPool_1", then _2.
 */
package printer;

import java.util.concurrent.ThreadFactory;

public class NamedThreadFactory implements ThreadFactory {
    public int threadNumber;
    public String namePrefix;

    public NamedThreadFactory(String namePrefix) {
        this.namePrefix = namePrefix;
        threadNumber = 1;
    }

    @Override
    public Thread newThread(Runnable r) {
        // The name given here is replaced on the next line.
        Thread t = new Thread(r, namePrefix);
        t.setName("ThreadFactoryBuilder_" + namePrefix + "_" + threadNumber++);
        return t;
    }
}
