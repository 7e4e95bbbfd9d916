/*
 * Stand-in for an outside dialog library that no registry serves: the action a dialog button runs.
 */
package com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces;

public interface Closure {
    void exec();
}
