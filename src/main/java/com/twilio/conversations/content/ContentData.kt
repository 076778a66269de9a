/*
 * Models the kinds of payload a content message can carry as a sealed hierarchy, so callers can
 * match every case with `when`. Each variant exposes rawData, which defaults to an empty string in
 * the serializable classes, so decoding still works when the input lacks it. Actions form a second
 * sealed hierarchy nested here. CallToAction and DataCard use those actions, which are encoded
 * through a custom serializer.
 */
package com.twilio.conversations.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Variants for Content Data, each keeping the raw data it was built from */
sealed interface ContentData {
    val rawData: String

    @Serializable
    data class Text(val body: String, override val rawData: String = "") : ContentData

    @Serializable
    data class Media(val body: String? = null, val media: List<String>, override val rawData: String = "") : ContentData

    @Serializable
    data class Location(val longitude: Double, val latitude: Double, val label: String? = null, override val rawData: String = "") : ContentData

    /**
     * The replies list is read from and written to the JSON key actions.
     */
    @Serializable
    data class QuickReply(
        val body: String,
        @SerialName("actions")
        val replies: List<Reply>,
        override val rawData: String = ""
    ) : ContentData

    /**
     * Reply is the element type of QuickReply, not a ContentData variant.
     */
    @Serializable
    data class Reply(val title: String, val id: String? = null)

    @Serializable
    data class CallToAction(val body: String, val actions: List<Action>, override val rawData: String = "") : ContentData

    @Serializable
    data class ListPicker(
        val body: String,
        val button: String,
        val items: List<ListItem>,
        override val rawData: String = ""
    ) : ContentData

    /**
     * ListItem is the element type of ListPicker, not a ContentData variant.
     */
    @Serializable
    data class ListItem(val id: String, val item: String, val description: String? = null)

    /**
     * Only title is required, since media and actions default to empty lists.
     */
    @Serializable
    data class DataCard(
        val title: String,
        val subtitle: String? = null,
        val media: List<String> = listOf(),
        val actions: List<Action> = listOf(),
        override val rawData: String = ""
    ) : ContentData

    /** Content data that only keeps the raw data */
    data class ContentDataRaw(override val rawData: String) : ContentData

    /** Action item, serialized with [ContentActionSerializer] */
    @Serializable(with = ContentActionSerializer::class)
    sealed interface Action {
        val rawData: String

        @Serializable
        data class Url(val title: String, val url: String, override val rawData: String = "") : Action

        @Serializable
        data class Phone(val title: String, val phone: String, override val rawData: String = "") : Action

        /**
         * index has no default, so decoding requires it, unlike title-only fields elsewhere.
         */
        @Serializable
        data class Reply(
            val title: String,
            val id: String? = null,
            val index: Long,
            override val rawData: String = ""
        ) : Action

        /**
         * Other has no serialization annotation and keeps only the raw data.
         */
        data class Other(override val rawData: String = "") : Action
    }
}
