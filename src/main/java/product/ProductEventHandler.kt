package product

import com.gp.bet.module.home.ui.activity.HomeProductActivity

/**
 * Reload cases, chosen by id: 1 the product page.
 */
class ProductEventHandler(private val target: Any, private val id: Int) : () -> Unit {
    override fun invoke() {
        when (id) {
            1 -> (target as HomeProductActivity).loadProductDetail()
        }
    }
}
