// Stand-in: PrepareDialogTask
package com.experitest.recorder;

public class PrepareDialogTask {
}
