package com.pelsaza.retrofitmodule.util

import com.pelsaza.retrofitmodule.pojo.Token

/**
 * Call this class from your [android.app.Application]
 *
 * @param token as [T] which extends [Token]
 * @param useBearer as [Boolean] to decide which header this token will add
 * */
open class TokenUpdate<T:Token>(token: T, useBearer: Boolean) {
    init {
        // Copies the current string; later changes to token.token are not picked up.
        Utils.TOKEN = token.token
        Utils.isBearer = useBearer
    }
}
