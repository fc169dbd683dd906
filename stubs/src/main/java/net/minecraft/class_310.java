package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Stand-in for Minecraft's MinecraftClient: the open screen, the local player and world, the chat,
 * and the tasks queued for the client thread.
 */
public class class_310 {
    private static class_310 instance;

    public class_437 field_1755;
    public class_746 field_1724;
    public class_638 field_1687;
    /** Every chat message received, oldest first. */
    public final List<class_2561> chat = new ArrayList<>();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    /** Queues the task for the client thread, which runs it in runTasks. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Runs the queued tasks on the calling thread, the client thread. */
    public void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
    }

    /** Shows the screen, set up for the scaled window size; null closes it. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.init(this, 427, 240);
        }
    }
}
