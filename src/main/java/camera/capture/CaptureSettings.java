/*
 * Abstract source of a capture's input config, output config and Executor, supplied by subclasses.
 */
package camera.capture;

import androidx.camera.core.h_2;

import java.util.concurrent.Executor;

public abstract class CaptureSettings {
    public abstract h_2.i_2 getInputConfig();

    public abstract h_2.j_2 getOutputConfig();

    public abstract Executor getExecutor();
}
