/*
 * Runs a given PromoteTask by calling its execute method synchronously.
 */
package app.player.command.channel;

import task.PromoteTask;

/**
 * 命令调用执行器
 */

public class CommandInvoker {
    public void execute(PromoteTask command) {
        command.execute();
    }
}
