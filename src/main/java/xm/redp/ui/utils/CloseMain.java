package xm.redp.ui.utils;

/**
 * Posted on the EventBus to close MainActivity.
 */
public class CloseMain {
}
