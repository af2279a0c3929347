/*
 * A concrete RetrofitHandler that builds a service for any API interface class.
 */
package com.pelsaza.retrofitmodule

class RetrofitServiceProvider<I> constructor(api: Class<I>) : RetrofitHandler<I>(api)
