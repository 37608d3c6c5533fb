/*
 * Minimal JPA entity for table institucion, referenced by cursos; the id-only constructor builds a
 * reference to an existing row without loading it.
 */
package ec.gob.senescyt.sniese.commons.ejemplo;

import com.fasterxml.jackson.annotation.JsonProperty;

import ec.gob.senescyt.sniese.commons.core.EntidadBase;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "institucion")
public class Institucion extends EntidadBase {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @JsonProperty
    private Long id;

    @JsonProperty
    private String nombre;

    public Institucion() {
    }

    public Institucion(Long id) {
        this.id = id;
    }
}
