/*
 * Parses hex strings of BER-TLV data into a tree of nodes, or builds a node from a tag and value,
 * and keeps runs of 00/FF padding between nodes as padding children. The string constructor either
 * parses one node or, when the input holds several nodes in a row, becomes an untagged container
 * whose children are those nodes. parse fills tag, length and value and splits the value of a
 * constructed tag into children. findEnd and countPadding measure the next node and the padding in
 * front of it, and toString rebuilds the hex either from tag, length and value or from the
 * children.
 */
package com.ibm.epa.apdu

class TlvNode(
    private var tag: String = "",
    private var value: String = "",
    private var constructed: Boolean = false,
    private var padding:Boolean = false,
    private var lengthHex: String = "00",
    private val children: ArrayList<TlvNode> = ArrayList()
) {
    companion object {}

    /**
     * Example: 5A01125F2401AB has a first node 6 characters long, shorter than the input, so it
     * becomes a container with children 5A0112 and 5F2401AB; 5A0112 alone is parsed as one node.
     */
    constructor(input: String): this() {
        var temp = input
        var nodeLength = temp.findEnd()
        var paddingLength = temp.countPadding()
        if (nodeLength > 0 && nodeLength < temp.length) {
            this.constructed = true
            // With tag, lengthHex and value all empty, toString concatenates the children instead.
            this.lengthHex = ""
            do {
                if (paddingLength > 0) {
                    // Padding in front of a node becomes its own child so that toString reproduces
                    // it.
                    children.add(TlvNode(padding = true, lengthHex = "", value = temp.substring(0, paddingLength).validatePadding(paddingLength)))
                    temp = temp.substring(paddingLength)
                }
                children.add(TlvNode(temp.substring(0, nodeLength)))
                temp = temp.substring(nodeLength)
                nodeLength = temp.findEnd()
                paddingLength = temp.countPadding()
            } while (nodeLength > 0)
        } else {
            this.parse(temp)
        }
    }

    /**
     * The length field is computed from the value; for a constructed tag the full encoding is
     * parsed again so the inner nodes of the value become children.
     */
    constructor(tag: String, value: String): this() {
        tag.checkTag()
        this.tag = tag
        this.value = value
        this.encodeLength()
        if (this.isConstructed()) {
            this.parse(toString())
        }
    }

    /**
     * Tests bit 0x20 of the first tag byte, the BER constructed flag; container and padding nodes
     * report false, so parse does not split them.
     */
    private fun isConstructed(): Boolean {
        return if (this.constructed || this.padding) {
            false
        } else {
            (this.tag.substring(0, 2).toInt(16) and 0x20) != 0
        }
    }

    internal fun getTag(): String {
        return this.tag.uppercase()
    }

    internal fun getValue(): String {
        return this.value.uppercase()
    }

    private fun encodeLength() {
        // Example: a 200-byte value gives c8, which is above 127 and becomes 81c8; 300 bytes gives
        // 012c and then 82012c; up to 127 the single byte stands alone. The result stays lowercase
        // until toString.
        val decLength = this.value.length / 2
        var lengthHex = decLength.toString(16)
        if (lengthHex.length % 2 != 0) {
            lengthHex = "0$lengthHex"
        }
        this.lengthHex = if (decLength <= 127) {
            lengthHex
        } else {
            (0x80 or (lengthHex.length / 2)).toString(16) + lengthHex
        }
    }

    /**
     * Drops the leading 0x8n byte of a long-form length: 82012C gives 300, and 0A gives 10.
     */
    private fun parseLength(arg: String): Int {
        return if (arg.length > 2) {
            arg.substring(2).toInt(16)
        } else {
            arg.toInt(16)
        }
    }

    private fun parse(arg: String?) {
        when {
            arg == null || arg.isEmpty() -> {
                this.tag = ""
                this.lengthHex = ""
                this.value = ""
            }
            else -> {
                // Each parse starts from an empty child list, so parsing again does not add the
                // same children twice.
                children.clear()
                val paddingLength = arg.countPadding()
                if (paddingLength > 0) {
                    // A positive count means a node follows the padding, so it differs from
                    // arg.length and such input is rejected.
                    if (paddingLength != arg.length) {
                        throw IllegalArgumentException(
                            TlvNode::class.java.name +
                                    " : Not a valid whitespace block (allowed whitespaces are 00, FF) : " + arg
                        )
                    } else {
                        this.constructed = false
                        this.padding = true
                        this.tag = ""
                        this.lengthHex = ""
                        this.value = arg
                    }
                } else {
                    var startIndex = 0
                    var endIndex = 2
                    // Low five bits all set mark a multi-byte tag: later bytes with bit 0x80
                    // continue it and the first byte without that bit ends it, so 9F27 is a
                    // two-byte tag and 5F8101 a three-byte one.
                    if ((arg.substring(startIndex, endIndex).toInt(16) and 0x1F) == 0x1F) {
                        while ((arg.substring(endIndex, endIndex + 2).toInt(16) and 0x80) != 0) {
                            startIndex += 2
                            endIndex += 2
                        }
                        startIndex += 2
                        endIndex += 2
                    }
                    this.tag = arg.substring(0, endIndex)
                    this.tag.checkTag()
                    startIndex = endIndex
                    this.lengthHex = arg.substring(startIndex, startIndex + 2)
                    var tagLength = this.lengthHex.toInt(16)
                    // A length byte with bit 0x80 set gives, in its low bits, the number of length
                    // bytes that follow; lengthHex keeps the prefix, so 820100 is read whole and
                    // means 256 bytes.
                    if ((tagLength and 0x80) != 0) {
                        tagLength = (tagLength xor 0x80) * 2
                        this.lengthHex = arg.substring(startIndex, startIndex + 2 + tagLength)
                        startIndex += 2 + tagLength
                    } else {
                        startIndex += 2
                    }
                    // Takes exactly the encoded number of bytes; any text after the node is
                    // ignored.
                    this.value = arg.substring(startIndex, this.parseLength(this.lengthHex) * 2 + startIndex)
                    if (this.isConstructed()) {
                        var temp = this.getValue()
                        var tempNodeLength = temp.findEnd()
                        var tempPaddingLength = temp.countPadding()
                        // Splits the value into nodes and padding blocks until neither a complete
                        // node nor valid padding is left.
                        while (tempNodeLength > 0 || tempPaddingLength > 0) {
                            if (tempPaddingLength > 0) {
                                this.children.add(
                                    TlvNode(
                                        padding = true,
                                        lengthHex = "",
                                        value = temp.substring(0, tempPaddingLength)
                                            .validatePadding(tempPaddingLength)
                                    )
                                )
                                temp = temp.substring(tempPaddingLength)
                            } else {
                                this.children.add(TlvNode(temp.substring(0, tempNodeLength)))
                                temp = temp.substring(tempNodeLength)
                            }
                            tempNodeLength = temp.findEnd()
                            tempPaddingLength = temp.countPadding()
                        }
                    }
                }
            }
        }
    }

    /**
     * Depth-first search that checks this node before its children, in order, compares tags
     * without regard to case and returns the first match.
     */
    internal fun findByTag(arg: String): TlvNode? {
        if (this.getTag().equals(arg, ignoreCase = true)) {
            return this
        }
        for (i in 0 until this.children.size) {
            val result = this.children[i].findByTag(arg)
            if (result != null) {
                return result
            }
        }
        return null
    }

    // Length of the leading 00/FF padding, or -1 if no valid node follows it
    private fun String.countPadding(): Int {
        var temp = this.uppercase()
        var paddingLength = 0
        // Counts 00/FF pairs; the result is -1 if only padding remains or the rest is not a
        // complete node, and 0 means a node starts right away.
        while (temp.startsWith("00") || temp.startsWith("FF")) {
            paddingLength += 2
            temp = temp.substring(2)
        }
        return if (temp.isNotEmpty()) {
            if (temp.findEnd() <= 0) {
                -1
            } else {
                paddingLength
            }
        } else {
            -1
        }
    }

    // Length of the first node after any leading padding, or -1 if the string holds no complete node
    private fun String.findEnd(): Int {
        if (this.length >= 4) {
            try {
                var startIndex = 0
                var tempEndIndex = 2
                var tempTag = this.substring(startIndex, tempEndIndex)
                // Leading 00/FF bytes are skipped, and startIndex records how many characters they
                // take so they can be subtracted from the result.
                while (tempTag.equals("ff", ignoreCase = true) || tempTag.equals("00", ignoreCase = true)) {
                    startIndex += 2
                    tempEndIndex += 2
                    tempTag = this.substring(startIndex, tempEndIndex)
                }
                if ((tempTag.toInt(16) and 0x1F) == 0x1F) {
                    while ((this.substring(tempEndIndex, tempEndIndex + 2).toInt(16) and 0x80) != 0) {
                        tempEndIndex += 2
                    }
                    tempEndIndex += 2
                }
                var tagLengthEndIndex = tempEndIndex + 2
                var tagLengthHex = this.substring(tempEndIndex, tagLengthEndIndex)
                var tagLength = tagLengthHex.toInt(16)
                if ((tagLength and 0x80) != 0) {
                    tagLength = (tagLength xor 0x80) * 2
                    tagLengthHex = this.substring(tempEndIndex, tagLengthEndIndex + tagLength)
                    tagLengthEndIndex += tagLength
                }
                // Example: for FF5A0112 the length byte ends at index 6 and the value adds 2
                // characters, giving 8, and subtracting the 2 padding characters leaves 6.
                val endIndex = tagLengthEndIndex + parseLength(tagLengthHex) * 2 - startIndex
                return if (this.length >= endIndex) {
                    endIndex
                } else {
                    -1
                }
            } catch (ignore: Exception) {
            }
        }
        return -1
    }

    private fun String.checkTag() {
        // Rejects empty tags and the padding bytes 00 and FF, with ff accepted in either case, as
        // tags.
        if (this.isEmpty() || this.lowercase() == "ff" || this == "00") {
            throw IllegalArgumentException(TlvNode::class.java.name + " : Invalid tag detected - " + this)
        }
    }

    private fun String.validatePadding(paddingLength: Int): String {
        var temp = this
        // Throws unless the block is made only of 00 and FF pairs, written in uppercase.
        if (!temp.matches(Regex("((00)|(FF))+"))) {
            throw IllegalArgumentException(TlvNode::class.java.name +
                    " : Not a valid whitespace block (allowed whitespaces are 00, FF) : " + temp)
        }
        while (temp.length < paddingLength) {
            temp = temp.substring(0, 2) + temp
        }
        if (paddingLength % 2 != 0) {
            paddingLength + 1
        } else {
            paddingLength
        }.let { correctedLength ->
            if (temp.length > correctedLength) {
                temp = temp.substring(0, correctedLength)
            }
        }
        return temp
    }

    override fun toString(): String {
        // Containers have empty tag, length and value and print their children in order. Every
        // other node, padding included, prints its own fields in uppercase, so the children of a
        // parsed constructed node are not consulted.
        return if (this.tag.isEmpty() && this.lengthHex.isEmpty() && this.value.isEmpty()) {
            val builder = StringBuilder()
            for (i in 0 until this.children.size) {
                builder.append(this.children[i].toString())
            }
            builder.toString()
        } else {
            (this.tag + this.lengthHex + this.value).uppercase()
        }
    }
}
