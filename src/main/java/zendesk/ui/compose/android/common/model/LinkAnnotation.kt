package zendesk.ui.compose.android.common.model

/**
 * Properties that allow to describe to a sealed class the parts of text that have a special annotation that be converted to a link.
 */
public sealed class LinkAnnotation(private val annotationText: String) {

    /**
     * Represents a link annotation. An URL can to be added her for example: http://example.com
     */
    public data class Url(val url: String) : LinkAnnotation(url)

    /**
     * Represents a text that isn't annotated as link.
     */
    public data class None(val normalText: String) : LinkAnnotation(normalText)

    /**
     * Represents an email annotation.
     */
    public data class Email(val emailAddress: String) : LinkAnnotation(emailAddress)

    /**
     * Represents a phone number annotation.
     */
    public data class Phone(val phoneNumber: String) : LinkAnnotation(phoneNumber)
}
