package unnamed;

/**
 * Wraps an action and triggers a short device signal before running it.
 */
final class DelayedTask implements Action {
    private final Action action;

    /**
     * @param action
     */
    DelayedTask(Screen screen, Action action) {
        this.action = action;
    }

    public final void run() {
        Device.getInstance().vibrate(50);
        action.run();
    }
}
