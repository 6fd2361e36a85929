/*
 * Runs a given PromoteTask by calling its execute method synchronously.
 */
package app.player.command;

import task.PromoteTask;

/**
 * 命令调用执行器
 */

public class CommandExecutor {
    public void execute(PromoteTask command) {
        command.execute();
    }
}
