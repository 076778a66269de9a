package com.brirevio.nomad.mobile.shared.remote.dto

/**
 * How a template lookup answers for a name it doesn't know: NoEmpty gives an empty template rather
 * than null.
 */
enum class TemplateTransType {
    NoEmpty
}
