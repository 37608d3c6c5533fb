/*
 * Common serializable supertype that the DAO base requires of its entity types.
 */
package ec.gob.senescyt.sniese.commons.core;

import java.io.Serializable;

public class EntidadBase implements Serializable {

}
