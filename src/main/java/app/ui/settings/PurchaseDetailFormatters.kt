/*
 * Two formatter functions exposed as static fields for Java callers. A purchase shows as its SKU
 * followed by its type name in lower case inside parentheses, and a consumable shows as its SKU
 * alone.
 */
package app.ui.settings

import app.billing3.Product

/**
 * How the developer screen names the products in its detail fields: the purchased ones (any
 * type) and the consumable ones (one-time purchases).
 */
object PurchaseDetailFormatters {
    @JvmField
    val formatPurchase: (Product) -> CharSequence = { product -> product.sku + " (" + product.type.name.lowercase() + ")" }

    @JvmField
    val formatConsumable: (Product) -> CharSequence = { product -> product.sku }
}
