/*
 * Wraps a TensorFlow Lite Interpreter behind InferenceWrapper: the constructor builds it from a
 * model buffer and optional settings, and the run and close calls forward to it.
 */
package ml.inference

import java.nio.ByteBuffer
import org.tensorflow.lite.Interpreter
import interpreter.InferenceWrapper
import interpreter.InterpreterOptions

class TfLiteInterpreterWrapper(
    modelBuffer: ByteBuffer,
    options: InterpreterOptions
) : InferenceWrapper {

    private val interpreter: Interpreter

    init {
        val opts = Interpreter.Options()
        // A null setting leaves the interpreter's default in place; numThreads goes through
        // toInt() before use.
        options.useNnApi?.let { opts.setUseNNAPI(it) }
        options.numThreads?.let { opts.setNumThreads(it.toInt()) }
        interpreter = Interpreter(modelBuffer, opts)
    }

    override fun runSingle(input: Any, output: Any) {
        interpreter.run(input, output)
    }

    override fun runMulti(inputs: Array<Any>, outputs: Map<Int, Any>) {
        interpreter.runForMultipleInputsOutputs(inputs, outputs)
    }

    override fun close() {
        interpreter.close()
    }
}
