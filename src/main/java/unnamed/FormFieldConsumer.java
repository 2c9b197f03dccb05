/*
 * Adapts an HttpRequest to a BiConsumer so that key/value pairs can be fed in as form fields. Each
 * accept casts the key to String and passes the key and the value to request.form.
 */
package unnamed;

import cn.hutool.http.HttpRequest;

import j$.util.function.BiConsumer$_CC;

import java.util.function.BiConsumer;

public final class FormFieldConsumer implements BiConsumer {
    public final HttpRequest request;

    public FormFieldConsumer(HttpRequest httpRequest) {
        this.request = httpRequest;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object obj, Object obj2) {
        this.request.form((String) obj, obj2);
    }

    public BiConsumer andThen(BiConsumer biConsumer) {
        return BiConsumer$_CC.$default$andThen(this, biConsumer);
    }
}
