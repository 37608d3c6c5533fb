/*
 * Example JPA entity for table curso, used by the example microservice and by the tests. Jackson
 * writes the same fields that Hibernate persists, and Bean Validation rejects an empty codigo or
 * nombre, or a missing start date, when a resource validates the entity.
 */
package ec.gob.senescyt.sniese.commons.ejemplo;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import ec.gob.senescyt.sniese.commons.core.EntidadBase;
import ec.gob.senescyt.sniese.commons.serializers.JSONFechaSerializer;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.hibernate.annotations.Type;
import org.hibernate.validator.constraints.NotEmpty;
import org.joda.time.DateTime;

@Entity
@Table(name = "curso")
public class Curso extends EntidadBase {

    /**
     * IDENTITY leaves id null until the database assigns it on insert, which is why an unsaved
     * Curso serializes with "id":null.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @JsonProperty
    private Long id;

    @NotEmpty
    @JsonProperty
    private String codigo;

    @NotEmpty
    @JsonProperty
    private String nombre;

    /**
     * Stored in column fecha_inicio through the Jadira Joda type and written as a bare date by
     * JSONFechaSerializer; a late evening at UTC-5 comes out as the next day's date.
     */
    @NotNull
    @Column(name = "fecha_inicio")
    @Type(type = "org.jadira.usertype.dateandtime.joda.PersistentDateTime")
    @JsonSerialize(using = JSONFechaSerializer.class)
    @JsonProperty
    private DateTime fechaInicio;

    /**
     * optional = false makes the institution required; posting one that has not been saved is
     * answered with 400 naming the property institucion.
     */
    @ManyToOne(optional = false)
    @JoinColumn(name = "institucion_id")
    @JsonProperty
    private Institucion institucion;

    /**
     * No-argument constructor used by Hibernate and Jackson.
     */
    public Curso() {
    }

    public Curso(String codigo, String nombre, DateTime fechaInicio, Institucion institucion) {
        this.codigo = codigo;
        this.nombre = nombre;
        this.fechaInicio = fechaInicio;
        this.institucion = institucion;
    }

    public Long getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }
}
