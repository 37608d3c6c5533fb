/*
 * Wraps a list of elements in a single object; the no-argument constructor is private, so outside
 * code must supply the list.
 */
package ec.gob.senescyt.sniese.commons.core;

import java.util.List;

import javax.persistence.Entity;

@Entity
public class Lista<T> {

    private List<T> elementos;

    private Lista() {
    }

    public Lista(List<T> elementos) {
        this.elementos = elementos;
    }

    public List<T> getElementos() {
        return elementos;
    }

}
