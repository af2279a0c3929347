package com.pelsaza.retrofitmodule.pojo

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
* If there is no token in your app base url this class should be extended.
*/
open class Token: Serializable{

    /**
     * Stored under the JSON key "token"; stays empty when the key is absent.
     */
    @SerializedName("token")
    var token = ""

}
