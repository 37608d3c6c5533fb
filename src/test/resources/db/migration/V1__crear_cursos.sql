CREATE TABLE institucion (
    id BIGSERIAL PRIMARY KEY,
    nombre VARCHAR(200) NOT NULL
);

INSERT INTO institucion (nombre) VALUES ('Universidad Central del Ecuador'), ('Escuela Politécnica Nacional');

CREATE TABLE curso (
    id BIGSERIAL PRIMARY KEY,
    codigo VARCHAR(20) NOT NULL UNIQUE,
    nombre VARCHAR(200) NOT NULL,
    fecha_inicio TIMESTAMP NOT NULL,
    institucion_id BIGINT NOT NULL REFERENCES institucion (id)
);
