package com.twilio.twilsock.commands

import com.twilio.util.RetrierConfig
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * This class is used for configuring custom values for command timeouts.
 *
 * @property httpTimeout timeout value for command HTTP request.
 * @property commandTimeout timeout value for command execution
 * @property maxParallelCommands max parallel command requests
 */
data class CommandsConfig(
        val httpTimeout: Duration = 60.seconds,
        val commandTimeout: Duration = 90.seconds,
        val maxParallelCommands: Int = 1000,
        val retrierConfig: RetrierConfig = RetrierConfig(
                0,
                1.seconds,
                2.seconds,
                0.2,
                null,
                10.seconds
        )
)
