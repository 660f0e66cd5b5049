/*
 * Maps an Author to a public key chosen by the Environment given at construction. The constructor
 * fixes one key string per author group for that environment, and some of them are null.
 * getPublicKey tests the author's predicates in a fixed order. It turns the first matching group's
 * string into a PublicKey through PublicKeyEncryptor.Factory. Nothing is cached, so each call
 * parses the string again. A null result means either that no group matches the author or that the
 * matching group has no key in this environment.
 */
package com.ibm.ega.android.communication.models.meta

import com.ibm.ega.android.communication.Environment
import com.ibm.ega.android.communication.encryption.PublicKeyEncryptor
import java.security.PublicKey

/**
 * Every key field is read-only and set once from environment, so switching environments needs a
 * new instance.
 */
class CertificateService(environment: Environment) {

    /**
     * Prod gets its own key, and every other environment (PreProd, Test, Dev) shares the second
     * string.
     */
    private val tkKey: String? = if (environment == Environment.Prod) "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAwdMJCyVbwCGQJqUR7rcyZf+h26yXgu822PRqdXESSvJKrbr0bJURQr3UqXXhuB/5unSoNfuPWpfh5SoonsdR1q3BI9LjlJOCXpLk6NpxTxSQmMaun/7zKWSf4F0+M/NE8x695Lw7i0em6Gei67tP9sFkFRefQpvxdt8FEqjSz2D7BiPiubtMwfGYjXB8n1FFockkNecQpQtpZXU/jcnJ7uc7Zavh9s39CmNBsO93ck9DQHtCPJ1QTLLrFY9rsrmy+FdWFKrWZhsAjAEE7/FHLBKlp9Qq8aDqHNRurBPY99o1lXuzzk6YMNTZ+9oe8AUmb4HJ5TZ9PRWjSYsR6akN5QIDAQAB" else "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA00X1mp8ELIzR8x9pwIT/YDnRkDg4YRKkyjHiHbq05mJCBlsz6xpy8yfACpyLc/N49B4Crf+jJC2VZp+yTSy+/T0LshYXpOfVYGkjksQqmRfY7Tz7d34bzLGfie4vbP9JMu0ZH8pScNM3+BT09KhvcLU2sBhs8KwyNUHIEUVgig1p0zq4H5KGvuq+9LtoNYNdVBVGs6qNJKe5IgY37+7ceVskWZORomQOos4jaoujsznHB385AtbIveodNL+MXWHaMMOYSotA14oUq8cI83J9wtPQtzpX7oecZcXXYpHKJwsvO9k0ctClmN8O/z3vo83uW6Lk6zwDOC5RRYsmRnWeVwIDAQAB"
    /**
     * Uses the same split as tkKey, Prod versus all others, so it is never null despite its
     * nullable type.
     */
    private val centralKey: String? = if (environment == Environment.Prod) "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA8CAqtbY2u7dO+qvMG4qnTDtEaTK2nwBbY8bALxmFZHEZT5kJ09QpwxBU6gI05kBHMOI8IohK58jwmGObQWTiT6+4qMSJ1gmj4FKv7g+mnQXBvU1yWzHAcKVG4omhLYH++4nKQYTxfvsNqCH/pvQTxHhW2NMFR7xgxg39iPgPFSkJdmu8wTqaSYhkRyYEo/C59QI/uR8F3QLC8RR7Bi9hLbpJOywKlUeeo4kcQdof73NTkFBcDUX/uQAAgN9PDLdo9HTbhZPceqk2Jfl1pQiGxqoVn+9VqXHPzKqz+kMllJmAkydjZ9Q8CZT9mxqqGRbmS53W8mY/gF0421BXrtbXSwIDAQAB" else "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAq4rUVPPjbKrMET4ZLjOsWlqTStl2i1Ib2cawkNR8p//LOxjQQf3+7QY1eXWleDUnL4KsLBxXYYFy+iAOlnnZkJnG9oQSStYd/J/kEByRvVNPTvCKZXRPYs2vIcSqDKuuy4BXdnvuB1KL7pkWYJuaHM90QWBf+JNlX3N112cu+zN3CSbTQR+JE2kEkk1BMQ2B1y32gSeAAx5zFKIy0AhEWp0rx9VOivapp1j1xf9ECbjVK95Lr+BnWngQlI3VlPFFVB8gH0wOYH5920WGLJuqWB2ikE3s/8rERX6N6ynifevI+u70tgcdI2taQJcsA61gwxvmrYHoPFMInwPmi/Sj/QIDAQAB"
    /**
     * This is the only group keyed per environment. The when has no else branch, so it must name
     * every Environment value, and adding a value will not compile until it is handled here.
     */
    private val hekKey: String? = when (environment) {
        Environment.Prod -> "MIICIjANBgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEAwg6KlBTnbQRR3efRwQ2Gkkwv+UfSHMjWF46Sob+U17LtZQBVZYs9ZG20QM7KdLivZtXN0Br8bz6l4bzxUeTqnlsHcCCGx1riVjypLDQXnvP8Rw+rdO2L2uWr5iMiequpQW5vNpgzcrtbtD/NmLf45IGcodTQ0sgv7YVs/DZRELcVYZ0Sxluev2+QxForKGyv3o2Rn4u8hHzUuhBhNX/ososafKUEID6SScfcwu7kt69CJXCFwZGUFhF30W4JpMm/ZfROweEQd75Wfzjv7K9ZvFqNS+SHVKemgKpMTXbc+2tCxQQIzOfFocXZlKZIHfzXg2NlgDEpVzsRL2XoxmIbXXOmdOWsq/eKWdfstdIQFC6bqLPmSohvguaBD7SVhZjJzaJTygkSxX8E5w58FGT5HB9R0NwVFje6VB1BfAQ/LBSkhOAJ+6n+CxteQha4IjB1DB07EXB7URClrb2bv8quOwVGnwuZzvdMFMHZVUibfspGzo5O1+25T2FIPaswupwZRD8SZFOK/Ue0ri1LIZrQY7O/FlIsb7WHhs0nddi57cNDZ6tyP3IJHeNiL9azS2mVxYxTOO7DP8Qn3m3XVUjfNzazy2GXsLpZHhDRGAWP0xN1/uyOzTzvcEvraL3e/bC4eF9mYgB9Efmy7CMgYKI59+ntBb5sCcMAmoj/4gXWGK0CAwEAAQ=="
        Environment.PreProd -> "MIICIjANBgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEAyBwPPAemgk1uGRA/45u6A65q2gnbqLlW8EAMXa7ngJPx1u2Cy1rWwNnJPVrbon+w4p6samRQv2wmWkdwUKvJqD4ETL/CogGlGYIsYVyf5+wMeJD6x/WSqc7DRBOFt9UOkxPA6Gkc5qXQiPxcs814L7DEmI2x/6kPqBPSuZTW6ACaJ4x4pFFHC+0CjYRh4EDgxAWTzln4CwdCD8+8JMl5wDyYpP1PgobO8eg0A3PHVwKpwlZklOxXbiT3z3eFWVrZy1O6W8izpsr9YOE+B79N0qnPyCUw/6Hp2YGVVvczL84GfirdT255mzJ/hEq6p9bq4LB8D7bAiaRxU5LDxSS3f6/4favNjKOSq6YuLgQ0oBtZPoBnI+moSDqIayyU/Od4Lnbg2Lb1Y/I70B8LFOR4o7EyXGRjJkM3UWQLIoeLSJSB0nfvZtHR+mrVTy85rNmvJKpgJY61bwTLwZLvXW+N+/SK5euY9+wYaH49HAX4stWW06A8w1uSeg3H/y+JVV+BhU+21HVGheaJ8a+jkyFlsAIkhKaplKLcVEXxkhZt1u3GfvXpHhs3FB3NxRJf6o8VSMfS4ILybZ56v9ZDOfnuLezCDWjyi9rpF30S+H4Kl4aDCNlRXeyx/WPoWfM+jfpjQ+cI+B7ZE5ueRZ926ofYzSNXPCsU+p7BFQgf7ueZp08CAwEAAQ=="
        Environment.Test -> "MIICIjANBgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEApRlSKuEPA/mOWxbNUvKHur3EDmF+UKLjgMyVGnz9q2FE1jFoMSIp2mp1SK2n6//JBpeTSddxSX/pyG9qN6MJnB05W8ts9FnVFTU/rD1hzokK8HBvphA4LNQf9MRHyFYuJTV9xx9VsORvd+fqyHZubdaWrAyyHCUg+MrvuQ0kqcyzHRuXXQbW2LgM8ZIybHe6BryD6UarxZbdW1dNPxeddhMYjzYxx30tJCptYyLRJTs42qf64aEAqyHsdWCSipAf0yeFKXmG8/CIAVzJiYeaH4omxCO93OJNG524crTMcAaYH1pu+g1ZoMfaI37HpwOItKktVEYdg0fBlKRRbXVVM02f4tVspqpkaO3MsJVLsZXt0ZheXiAcVvrGS9mLz4i7N++fW7TWHe1XBsXoqptZp1J25PiMHfT03wGY83M1mNtDq9dghZNnApdIGLjeL9SnD3rMvHH1SZ4E528d8VljbZzQuP5TFDM2z09oLzoVPOlo+J/I8XtH+gPzBxlac9KcCgRCopAaiXYyX4J0sCFgsGZOAac55B1Rei3FQZ197p8T9VjPSxazBlyEB8To73lQ7oa+rzoG8TW3wKGsiaSNRB+ERgAQFMCFGr3ubS18zuxAB2pY/dbOh7YfDevnXxPqYRRYYJAviE/+oRpK/MIR2WJyBEqwI4k/jVUpBDXYeGkCAwEAAQ=="
        // Dev has no key, so getPublicKey returns null for an HEK author when running in Dev.
        Environment.Dev -> null
    }
    /**
     * The condition is inverted compared with the other groups: only non-Prod environments get a
     * key, and in Prod a viactiv author gets null.
     */
    private val viactivKey: String? = if (environment != Environment.Prod) "MIICIjANBgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEA1dx+bWmjPGvKued+7kRoXi/Wcj5MYPE668EgCTbyPE597egsYY2fJG2Ly+6zywJKRhW/PoJosAr7SbkIFF1RQzNkeqc52C5SktWXemZKBy82KWbkb5PZ3uQRsxt2mUv4PDnRvd7qb55snPX0iBEplMPjCCkqIYSE6NU/A149PPgePmVKEsBBwMmbNLI/E8QCjTysOKymFNDL+Ih9SXk9iQimkuRoaz4o/Va3PSq0LUEANOPKDGqegZ9sQXM0csy34+zus4vNQa6g3kVEPseb+LjvQxKVJlSsv+wDBsB7uZOxu+Q2sbgej27NAbW2Fue4RNU4GPesv2/e02l7++gSgpNhLWL8ODGBy1oyYdCzm8I8RM4wohQxBLwnd3q/dGXsy0nLydhmJQuGx2ReJgzYWKfDjpfVh5ysCBk1X5mL7ozsKCHjwr5aENzpg9x7FZu5Z9Z+rZteMFS2QI9V6l4ZWIA74UXsWmF92pMjYr9GfVKtGc4zWA7jGt9PPVmAv1ib3ZKwipCBDcTbPwsf1vn1r4fLwu9Nb3TtISFU6pEmYCtKGobwKJNtIj/OXCtYKkHUijF3UO4wZ6P9mCPTDt+NiGDkBhqaSLJrqQblxQHeBRkgeMMkbTOS6s9wbPFuZ1uNEB+bt+LA04ciOEAjbh6L23JJGt7y8/oy/EWIPRAZPjUCAwEAAQ==" else null
    /**
     * Splits Prod from everything else and is never null.
     */
    private val kbsKey: String? = if (environment == Environment.Prod) "MIICIjANBgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEA0kWengdrtaJDC1w/2A/sfcTWpPHV4HESVhGPJOo38k3zrwD6IoTdPH2PYN07jpf/WCgdxf3Fn22a3utus+Taf/6XN8It18xKZqMnlk0KaKsxkr4PIPtyO3fVa7ytHL8kixNX3YiYw7AATAV+JxkV0rBQuop104YnX/y1jmX2LfAjm1XmpdWhrpTyt4skp3fLC2qblKlJcQSJXhQiFrIsCCWnTLMw/monZ5CN3Y/IujzfoIOCS8D24YF8xeZAtmFqzxkE6ouMySyUWtuxFwhNAngIFs7fftOrjH13RHIjZXrJiDW2drlfYbnyc5Okioqq7tBQWhdMxMpCzNBTF5zTTWu+dqlHyFMhOEwRBIbH5kuBxee/bvRJ+LpUvF4QfoBGXg5gKrlG5FuSWm7xxrszCWPPoS7/YRhv8jsMZJ4vfXUemAk15RF1zFSHNn5fFV3yVbFtR6IQJukuxIP0XxhQOkAS3NgeUnr882Zzv+b0/KsdBL9V7FwFrG+/44sY+PScp7fFDyrgHsSLErtopJUVOKk1EyqfqTaZHEf8ZUGA0k8SYl0XQ6MbTmqG5v6nNpIddr95xeLeRPhLvg5HGDKIToU7lGVvJQ49vGzDMYLzoE0X2VsEg+4Eb/tTSoErHC1BYOnOWz17i6/yO+BYFHfUTQ3UDdZF14M7XTSY3AM8IgECAwEAAQ==" else "MIICIjANBgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEAystKzUUYkB6ow4mfK98QBDWc4upQh00ffHeqA2JWCyrXNqhZz66Dux4rUCAlHkc7+t94ZR7EOw5SxBYWCZRhmsyP5eo7vN11g3Lknzi43IYAIhxVpEyUPFZ57Osyc01X6IfHl8f1I8kLEzLn2aNqlpHfD8YOHP2WFVED3juuU5ChyTVk6nX8myQWtv6SjUeYBOMNiM0dOwrmvC8m+nNKIBO4AE3FsQxPJKnm4dOgI6TyxEnahjxbBN5hODpipm2Pf5kXnvwlMEVhoPDYGnMVtgMqODgRud/Y6JKU3jNQUYrkebfTnhOsl2bA/MdtG9hBjdcy0xxYEjToN/44/Cvnq5MwSUTcsp5dj95I5Nm4OvQb3i1zs1owmkq2IZZzanWyZTZw4V/tC/mFgnKagdrDTaK6ur9PyFwvYQHP3I24Uy1MzSqBk+UOQMoPSJQIt8kVA1w8EiLrACYo9X+DR/94vWUgbQb6FScrcrkDmKV3nt8A5huzZMCBpO+X1A+51GJj67OMpw+UqQlizbNfBBN4YSWT8HIh4WzDCSP2t+Slqtxazn0dP6hGOgu0yFgiLpNOyAFHe0QbFkMPjLzXjEUeAcrgOTU9lbXi1E94bZ/pgXLxO44aRUC3fiSx7ypY4zLrpFYkY0YZ+ZoWcZLEEvm0yYHIAi8uT7ZxiaxrPqUhPD8CAwEAAQ=="

    /**
     * Returns the parsed key of the author's group, or null when no predicate matches or that
     * group's key is null here. For example, in Dev an author for which isTK() and isCentral() are
     * false but isHEK() is true falls through to hekKey, which is null, so the result is null.
     */
    fun getPublicKey(author: Author): PublicKey? {
        // A null key string skips the factory call and yields null directly. A non-null one is
        // parsed anew on every call.
        fun toPublicKey(key: String?): PublicKey? {
            return key?.let { PublicKeyEncryptor.Factory.publicKeyFromString(key) }
        }
        // Predicates are checked top to bottom and the first true one wins. An author that matches
        // several groups therefore gets the earliest group's key, and reordering these branches
        // changes the result for such authors.
        return when {
            author.isTK() -> toPublicKey(tkKey)
            author.isCentral() -> toPublicKey(centralKey)
            author.isHEK() -> toPublicKey(hekKey)
            author.isViactiv() -> toPublicKey(viactivKey)
            author.isKBS() -> toPublicKey(kbsKey)
            else -> null
        }
    }

    /**
     * Holds the marker lines that enclose a PEM-encoded certificate, plus a certificate type name
     * string.
     */
    companion object {
        const val CERTIFICATE_PREFIX = "-----BEGIN CERTIFICATE-----"
        const val CERTIFICATE_SUFFIX = "-----END CERTIFICATE-----"
        const val CERTIFICATE_TYPE_X_509 = "X509"
    }
}
