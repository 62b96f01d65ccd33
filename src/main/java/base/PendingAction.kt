package base

/** An action a screen puts off until it can run. */
interface PendingAction
