package com.ibm.ega.android.common.smime.handlers

import java.io.IOException
import java.io.OutputStream
import javax.activation.ActivationDataFlavor
import javax.activation.DataContentHandler
import javax.activation.DataSource

/**
 * Base class for all DataContentHandler implementations.
 *
 * Base class implements dataflavor handling. Subclasses
 * need to override getDataFlavors() and getContent().
 * If writeTo() is supported must override it.
 */
abstract class BaseContentHandler : DataContentHandler {

    /**
     * Convert the input stream to a Java object.
     * (usually string or wrapped byte array)
     * Subclasses must ovveride this method
     */
    @Throws(IOException::class)
    override fun getContent(ds: DataSource?): Any? {
        // Throws an Error, not an IOException, so callers catching only IOException will not
        // handle it. Subclasses that are asked for content must override this.
        throw NotImplementedError()
    }

    /**
     * This method is called by the default implementation of
     * DataFlavorHandling in BaseContentHandler.
     * Subclasses might handle specific data flavors differently.
     */
    @Throws(IOException::class)
    open fun getData(df: ActivationDataFlavor?, ds: DataSource?): Any? {
        return getContent(ds)
    }

    /**
     * Return the representation of a datasource in a specific flavor.
     * This method checks that the datatype provided is supported and
     * then calls the local method getData(). Returns null if the
     * flavor is not supported.
     */
    @Throws(IOException::class)
    override fun getTransferData(df: ActivationDataFlavor?, ds: DataSource?): Any? {
        for (flavor in dataFlavors) {
            // Only exact matches against this handler's own flavors count. A null flavor never
            // matches.
            if (df == flavor) {
                return getData(df, ds)
            }
        }
        // An unsupported flavor yields null rather than an exception.
        return null
    }

    override fun getTransferDataFlavors(): Array<ActivationDataFlavor> {
        // Callers get a copy, so changing the returned array cannot alter the handler's flavor
        // list.
        return dataFlavors.clone()
    }

    /**
     * Write the object to a stream (eg. the output stream of a socket.)
     * Subclasses are not required to implement this
     */
    @Throws(IOException::class)
    override fun writeTo(obj: Any?, mimeType: String?, os: OutputStream?) {
        // Like getContent, this throws an Error unless the subclass overrides it.
        throw NotImplementedError()
    }

    /**
     * Concrete subclasses need to override this method to return the list of acceptable  dataflavors.
     *
     * @return an array of acceptable dataflavors
     */
    protected abstract val dataFlavors: Array<ActivationDataFlavor>
}
