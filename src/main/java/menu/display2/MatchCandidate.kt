package menu.display2

/**
 * 候选匹配项。
 *
 * @param productId 商品 ID
 * @param categoryId 该 product 所在 category
 * @param quantity 数量
 */
data class MatchCandidate(val productId: String, val categoryId: String, val quantity: Int)
