/*
 * Owns one fixed-size executor whose size follows the processor count, and it hands Runnables to
 * that executor. The instance is reached through the Companion singleton holder, whose creator
 * builds it. Its threads come from a factory that gives each one a numbered name and the same
 * thread group, daemon flag and priority.
 */
package com.alravo.core.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.functions.Function0;
import support.logging.core.Logger;

public final class FixedThreadPool {
   public static final Companion Companion = new Companion();
   public static final Function0<FixedThreadPool> creator = FixedThreadPool$Companion$creator$1.INSTANCE;
   public final ExecutorService executor;

   public FixedThreadPool() {
      // The size is twice the processor count minus one, with 5 as the minimum. Two processors
      // give 3, raised to 5, while eight processors give 15.
      int corePoolSize = Runtime.getRuntime().availableProcessors() * 2 - 1;
      if (corePoolSize < 5) {
         corePoolSize = 5;
      }

      Logger.log("Create FixedThreadPool with corePoolSize " + corePoolSize);
      // A fixed pool keeps this many worker threads. Tasks beyond that number wait in the
      // executor's queue.
      ExecutorService service = Executors.newFixedThreadPool(corePoolSize, new FixedThreadPool.NameableThreadFactory("P2P-threadpool"));
      this.executor = service;
   }

   /**
    * Exceptions thrown while submitting, such as a rejection once the executor no longer accepts
    * tasks, are printed and not passed on, so the caller is never told that the task did not run.
    */
   public final void execute(Runnable runnable) {
      try {
         this.executor.execute(runnable);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public static final class Companion extends SingletonHolder<FixedThreadPool> {
      @Override
      public Function0<FixedThreadPool> getCreator() {
         return FixedThreadPool.creator;
      }
   }

   // Creates non-daemon, normal-priority threads named "<name>-thread-<n>".
   public static final class NameableThreadFactory implements ThreadFactory {
      public final ThreadGroup group;
      public final AtomicInteger threadNumber;
      public final String namePrefix;

      public NameableThreadFactory(String name) {
         // Numbering starts at 1. getAndIncrement keeps names unique when threads are created at
         // the same time.
         this.threadNumber = new AtomicInteger(1);
         SecurityManager securityManager = System.getSecurityManager();
         ThreadGroup threadGroup;
         if (securityManager != null) {
            // Uses the security manager's thread group when one is installed, otherwise the group
            // of the thread that builds the factory.
            threadGroup = securityManager.getThreadGroup();
         } else {
            threadGroup = Thread.currentThread().getThreadGroup();
         }

         this.group = threadGroup;
         this.namePrefix = name + "-thread-";
      }

      @Override
      public Thread newThread(Runnable r) {
         // A stack size of 0 lets the JVM use its default.
         Thread thread = new Thread(this.group, r, this.namePrefix + this.threadNumber.getAndIncrement(), 0L);
         if (thread.isDaemon()) {
            thread.setDaemon(false);
         }

         // 5 is Thread.NORM_PRIORITY. This overrides any priority taken on from the creating
         // thread.
         if (thread.getPriority() != 5) {
            thread.setPriority(5);
         }

         return thread;
      }
   }
}
